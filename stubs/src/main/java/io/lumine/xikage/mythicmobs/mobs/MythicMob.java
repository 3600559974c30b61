// Stand-in for the MythicMobs API (see README).
package io.lumine.xikage.mythicmobs.mobs;

public class MythicMob {

    private final String internalName;

    public MythicMob(String internalName) { this.internalName = internalName; }

    public String getInternalName() { return internalName; }
}
