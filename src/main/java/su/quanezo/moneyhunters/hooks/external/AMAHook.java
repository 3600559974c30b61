/*
 * Describes the AdvancedMobArena integration, known also as "ama", passing its type and plugin up
 * to QHook, and doing nothing on setup or shutdown.
 */
package su.quanezo.moneyhunters.hooks.external;

import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.hooks.EHook;
import su.quanezo.moneyhunters.hooks.QHook;

public class AMAHook extends QHook {

    public AMAHook(EHook type, MoneyHunters plugin) {
        super(type, plugin);
    }
    
    public String name() {
        return "AdvancedMobArena";
    }

    /**
     * A fresh array is built on each call, so a caller altering it leaves later results unchanged.
     */
    public String[] aliases() {
        return new String[] {"ama"};
    }

    @Override
    public void setup() {
        // Checks nothing and acquires no resources.
    }

    @Override
    public void shutdown() {
        
    }
}
