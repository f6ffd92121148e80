/*
 * Stores the application object in a static field before the empty component setup and the base
 * onCreate run.
 */
package com.ixravex.mydolcommunity;

public final class App_
    extends MelvoRaApplication
{

    private static MelvoRaApplication instance;

    private void initComponents() {
    }

    @Override
    public void onCreate() {
        instance = this;
        initComponents();
        super.onCreate();
    }

}
