package su.quanezo.moneyhunters.data;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.data.objects.MHUser;

/**
 * Keeps the users loaded since the (re)load, by uuid.
 */
public class UserManager {

	private MoneyHunters plugin;
	private Map<String, MHUser> users = new HashMap<>();

	public UserManager(MoneyHunters plugin) {
		this.plugin = plugin;
	}

	/**
	 * The loaded user, else the stored one, else a new user added to storage. A user loaded here
	 * logged in now.
	 */
	@NotNull
	public MHUser getOrLoadUser(@NotNull Player p) {
		String uuid = p.getUniqueId().toString();
		MHUser user = this.users.get(uuid);
		if (user != null) return user;

		user = this.plugin.getData().getUser(uuid, true);
		if (user == null) {
			user = new MHUser(uuid, p.getName(), new HashMap<>(), System.currentTimeMillis());
			this.plugin.getData().add(user);
		}
		user.setLastLogin(System.currentTimeMillis());
		this.users.put(uuid, user);
		return user;
	}

	public void autosave() {
		for (MHUser user : this.users.values()) {
			this.plugin.getData().save(user);
		}
		this.plugin.info("Saved " + this.users.size() + " users.");
	}
}
