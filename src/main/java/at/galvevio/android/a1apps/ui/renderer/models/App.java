/*
 * A stored record of one app: its names, category, vendor, description, type, several image URLs,
 * rating, price, priority, version, install and update flags and a start date. Each field but the
 * id and the date starts at an empty or zero value, so a new instance has no null there until a
 * setter is given one. The accessors move values in and out one by one, and the date is turned
 * between a Date and epoch milliseconds on every read and write. Two instances compare by content,
 * so two built from the same data match wherever they came from.
 */
package at.galvevio.android.a1apps.ui.renderer.models;

import at.quarenia.libraries.helper.persistence.annotations.Entity;
import at.quarenia.libraries.helper.persistence.annotations.Id;
import at.quarenia.libraries.helper.renderer.models.AbstractViewModel;

import java.util.Date;
import java.util.Objects;

/**
 * Every field is a column, so all are boxed types the ORM maps and none is static. Equality and
 * hash use every field but the id, so a fresh download equals the stored copy of the same list.
 */
@Entity
public class App extends AbstractViewModel{

    /**
     * Starts as null on a new instance; this class offers no getter or setter for it.
     */
    @Id
    private Long id;

    /**
     * Text fields default to "" rather than null, so two new instances are equal and the getters
     * return non-null until a setter is handed null.
     */
    private String name = "";
    private String packageName = "";
    private String category = "";
    private Long categoryId = 0L;
    private String vendor = "";
    private String description = "";
    private String type = "";
    private String url = "";
    private String bannerIconUrl = "";
    private String iconLowResUrl = "";
    private String iconHighResUrl = "";
    private String iconPlaystoreUrl = "";
    /**
     * The getters for rating, price, version and the two flags unbox these wrappers, so they throw
     * NullPointerException if a field here ever holds null.
     */
    private Double rating = 0.0;
    private Double price = 0.0;
    private Integer priority = 0;
    private Integer currentVersion = 0;
    private Boolean installed = false;
    private Boolean updateRequired = false;

    /**
     * Milliseconds since the epoch, null for no date; read and written as a Date.
     */
    private Long validFrom;

    public App(){}

    public String getName(){
        return name;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getPackageName(){
        return packageName;
    }

    public void setPackageName(String packageName){
        this.packageName = packageName;
    }

    public String getCategory(){
        return category;
    }

    public void setCategory(String category){
        this.category = category;
    }

    /**
     * Takes a primitive that is boxed to Long, so this setter cannot clear the field to null; the
     * same holds for the other primitive setters.
     */
    public void setCategoryId(long categoryId){
        this.categoryId = categoryId;
    }

    public void setVendor(String vendor){
        this.vendor = vendor;
    }

    public void setDescription(String description){
        this.description = description;
    }

    public void setType(String type){
        this.type = type;
    }

    public String getUrl(){
        return url;
    }

    public void setUrl(String url){
        this.url = url;
    }

    public String getBannerIconUrl(){
        return bannerIconUrl;
    }

    public void setBannerIconUrl(String bannerIconUrl){
        this.bannerIconUrl = bannerIconUrl;
    }

    public String getIconLowResUrl(){
        return iconLowResUrl;
    }

    public void setIconLowResUrl(String iconLowResUrl){
        this.iconLowResUrl = iconLowResUrl;
    }

    public String getIconHighResUrl(){
        return iconHighResUrl;
    }

    public void setIconHighResUrl(String iconHighResUrl){
        this.iconHighResUrl = iconHighResUrl;
    }

    public void setIconPlaystoreUrl(String iconPlaystoreUrl){
        this.iconPlaystoreUrl = iconPlaystoreUrl;
    }

    public double getRating(){
        return rating;
    }

    public void setRating(double rating){
        this.rating = rating;
    }

    public double getPrice(){
        return price;
    }

    public void setPrice(double price){
        this.price = price;
    }

    public void setPriority(int priority){
        this.priority = priority;
    }

    public int getCurrentVersion(){
        return currentVersion;
    }

    public void setCurrentVersion(int currentVersion){
        this.currentVersion = currentVersion;
    }

    public boolean isInstalled(){
        return installed;
    }

    public void setInstalled(boolean installed){
        this.installed = installed;
    }

    public boolean isUpdateRequired(){
        return updateRequired;
    }

    public void setUpdateRequired(boolean updateRequired){
        this.updateRequired = updateRequired;
    }

    /**
     * Builds a new Date on each call, so changing the returned object leaves this app unchanged;
     * null stays null.
     */
    public Date getValidFrom(){
        return validFrom != null ? new Date(validFrom) : null;
    }

    /**
     * Keeps only the millisecond value, so later changes to the passed Date do not reach this app,
     * e.g. a Date at 1000 ms stores 1000L.
     */
    public void setValidFrom(Date validFrom){
        this.validFrom = validFrom != null ? validFrom.getTime() : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain App, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        App app = (App) o;

        // The id is left out on purpose: stored apps have one, freshly parsed ones do not.
        return Objects.equals(name, app.name)
                && Objects.equals(packageName, app.packageName)
                && Objects.equals(category, app.category)
                && Objects.equals(categoryId, app.categoryId)
                && Objects.equals(vendor, app.vendor)
                && Objects.equals(description, app.description)
                && Objects.equals(type, app.type)
                && Objects.equals(url, app.url)
                && Objects.equals(bannerIconUrl, app.bannerIconUrl)
                && Objects.equals(iconLowResUrl, app.iconLowResUrl)
                && Objects.equals(iconHighResUrl, app.iconHighResUrl)
                && Objects.equals(iconPlaystoreUrl, app.iconPlaystoreUrl)
                && Objects.equals(rating, app.rating)
                && Objects.equals(price, app.price)
                && Objects.equals(priority, app.priority)
                && Objects.equals(currentVersion, app.currentVersion)
                && Objects.equals(installed, app.installed)
                && Objects.equals(updateRequired, app.updateRequired)
                && Objects.equals(validFrom, app.validFrom);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: every field but the id.
        return Objects.hash(name, packageName, category, categoryId, vendor, description, type, url,
                bannerIconUrl, iconLowResUrl, iconHighResUrl, iconPlaystoreUrl, rating, price,
                priority, currentVersion, installed, updateRequired, validFrom);
    }
}
