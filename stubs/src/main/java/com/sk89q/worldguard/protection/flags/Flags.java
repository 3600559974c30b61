// Stand-in for the WorldEdit/WorldGuard API (see README).
package com.sk89q.worldguard.protection.flags;

public final class Flags {

    public static final StateFlag PVP = new StateFlag();
}
