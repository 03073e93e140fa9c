// Stand-in for the maker's router: a route name is the action of an activity's intent filter.
package com.fenvolin.lib.router;

public class KDRouter {
    public static RouteIntent activity(String name) {
        return new RouteIntent(name);
    }
}
