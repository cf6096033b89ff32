package at.quarenia.libraries.helper.persistence.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotate your ID column with this annotation.
 * Every Entity requires exactly one Long field annotated with it.
 * Use only at MAX ONE @Id Annotation per class!
 *
 * Using the Annotation looks like this:
 *
 * <pre>
 * <code>
 *
 *    \@Entity
 *    public class SampleEntity {
 *
 *        \@Id
 *        public Long mId;
 *
 *        public String mSampleString;
 *
 *        \@Ignore
 *        public String mIgnoredString;
 *
 *    }
 * </code>
 * </pre>
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
}
