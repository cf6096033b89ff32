/*
 * Persisted category entity whose equality and hash come from the name string alone. The id takes
 * no part in either, so two categories with the same name compare equal whatever their ids.
 */
package at.galvevio.android.a1apps.ui.renderer.models;

import at.quarenia.libraries.helper.persistence.annotations.Entity;
import at.quarenia.libraries.helper.persistence.annotations.Id;
import at.quarenia.libraries.helper.renderer.models.AbstractViewModel;

@Entity
public class Category extends AbstractViewModel{

    @Id
    private Long id;

    private String category = "";

    public Category(){}

    public Category(String category){
        this.category = category;
    }

    public String getName(){
        return this.category;
    }

    /**
     * Null until an id is assigned.
     */
    public Long getId(){
        return id;
    }

    /**
     * Takes a primitive long that is boxed into the id field, so an id can be set here but not
     * cleared back to null.
     */
    public void setId(long id){
        this.id = id;
    }
    public void setCategory(String category){
        this.category = category;
    }

    @Override
    public String toString(){
        return this.category;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Category other = (Category) o;

        // Null-safe name check: two null names count as equal, and a null against a non-null name
        // does not.
        if (category != null ? !category.equals(other.category) : other.category != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal categories always share a
        // hash; a null name hashes to 0.
        return category != null ? category.hashCode() : 0;
    }
}
