package su.quanezo.moneyhunters.hooks.external;

import su.jupiter44.jcore.hooks.HookState;
import su.jupiter44.jcore.hooks.JHook;
import su.quanezo.moneyhunters.MoneyHunters;

public class AMAHook extends JHook<MoneyHunters> {

    public AMAHook(MoneyHunters plugin) {
        super(plugin);
    }
    
    @Override
    public String name() {
        return "AdvancedMobArena";
    }

    @Override
    public String[] aliases() {
        return new String[] {"ama"};
    }

    @Override
    public HookState setup() {
        // Always reports success without checking anything or acquiring resources.
        return HookState.SUCCESS;
    }

    /**
     * Left empty because setup holds nothing that needs releasing.
     */
    @Override
    public void shutdown() {
        
    }
}
