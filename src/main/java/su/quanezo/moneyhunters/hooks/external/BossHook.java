/*
 * Adds a money item to a boss's drops when a player kills it and a KILL_BOSS job matches the
 * boss's name. The plugin's money manager is consulted in order: first whether the entity is
 * devastated, then the job lookup, then whether a drop is allowed. The event listener is active
 * only between setup and shutdown.
 */
package su.quanezo.moneyhunters.hooks.external;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.mineacademy.boss.api.event.BossDeathEvent;

import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.hooks.EHook;
import su.quanezo.moneyhunters.hooks.QHook;
import su.quanezo.moneyhunters.manager.objects.JobType;
import su.quanezo.moneyhunters.manager.objects.MoneyJob;

public class BossHook extends QHook {

    public BossHook(@NotNull EHook type, @NotNull MoneyHunters plugin) {
        super(type, plugin);
    }

    @NotNull
    public String getPluginName() {
        return "Boss";
    }

    @Override
    public void setup() {
        this.registerListeners();
    }

    @Override
    public void shutdown() {
        this.unregisterListeners();
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onBossKill(BossDeathEvent e){
        LivingEntity entity = e.getEntity();
        Player p = entity.getKiller();
        // Deaths with no player killer, such as environmental ones, give no reward.
        if(p == null){
            return;
        }

        if(plugin.getMoneyManager().isDevastated(e.getEntity())){
            return;
        }

        String type = e.getBoss().getName();
        // Jobs are looked up by the boss's configured name, so a boss without a matching KILL_BOSS
        // job drops nothing.
        MoneyJob job = plugin.getMoneyManager().getJobByType(type, JobType.KILL_BOSS);
        if(job == null){
            return;
        }
        if(!plugin.getMoneyManager().canDrop(job, type, p)){
            return;
        }
        ItemStack item = new ItemStack(plugin.getMoneyManager().getItemMoney(job, type, p));
        // Adding to the wrapped death event's drop list makes the money drop alongside the boss's
        // normal loot.
        e.getDeathEvent().getDrops().add(item);
    }
}
