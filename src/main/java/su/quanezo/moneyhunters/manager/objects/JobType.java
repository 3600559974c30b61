/*
 * Lists the kinds of player activity a job can be set to reward.
 */
package su.quanezo.moneyhunters.manager.objects;

public enum JobType {
	KILL_ENTITY,
	KILL_MYTHIC,
	KILL_BOSS,
	BLOCK_BREAK,
	CRAFT,
	FISHING
}
