package at.quarenia.libraries.helper.persistence.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Use this Annotation to ignore a certain field.
 * Only use on fields inside an entity.
 * If not annotated, all fields inside a class
 * are processed to be saved inside the database.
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
public @interface Ignore {
}
