// Stand-in for the host's jump parser marker.
package com.fenvolin.jalbelor.base.jump;

public interface IJumpParser {
}
