package com.fyber.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The extension's entry point, the class the AIR runtime creates.
 */
public class FyberExtension implements FREExtension {

    @Override
    public void initialize() {
    }

    @Override
    public FREContext createContext(String contextType) {
        return new FyberContext();
    }

    @Override
    public void dispose() {
    }
}
