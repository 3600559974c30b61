// Stand-in for the WorldEdit/WorldGuard API (see README).
package com.sk89q.worldguard.protection.flags;

public class StateFlag {

    public enum State { ALLOW, DENY }
}
