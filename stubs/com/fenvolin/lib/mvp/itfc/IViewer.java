// Stand-in for the host's MVP framework: marks a class a contract sign can name as its viewer.
package com.fenvolin.lib.mvp.itfc;

public interface IViewer {
}
