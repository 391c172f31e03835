// Stand-in for the maker's @Nullable annotation: a marker with no behaviour.
package org.jetbrains.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
