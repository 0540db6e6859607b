// Stand-in for the support library's android.support.annotation.ColorInt: support-v4 r7 (the support
// library on Maven Central) predates the annotations artifact.
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ColorInt {
}
