package com.fenvolin.jalbelor.subaccount.application;

import com.fenvolin.jalbelor.base.application.PluginApplication;
import com.fenvolin.jalbelor.base.jump.IJumpParser;

/**
 * Declares itself an IJumpParser but adds no members of its own.
 */
public class SubAccountApp extends PluginApplication implements IJumpParser {
}
