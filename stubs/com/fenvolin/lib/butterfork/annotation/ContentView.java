// Stand-in for the host's view-binding library: a screen's layout, title and app bar.
package com.fenvolin.lib.butterfork.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentView {

    /** Layout resource. */
    int value();

    boolean overlay() default false;

    /** Whether a Toolbar is shown above the content. */
    boolean appbar() default true;

    /** Title string resource, 0 for none. */
    int title() default 0;
}
