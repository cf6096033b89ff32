package at.quarenia.libraries.helper.persistence.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Use this Annotation to make a class persistable.
 * This annotation is required to get the ORM to process Entities.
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
 *       \@Ignore
 *        public String mIgnoredString;
 *
 *    }
 * </code>
 * </pre>
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Entity {
}
