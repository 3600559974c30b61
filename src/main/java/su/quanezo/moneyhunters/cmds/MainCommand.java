/*
 * Routes the /mh command. onCommand picks the subcommand registered under args[0], or the help
 * command when there are no arguments or no match, and passes it the full args array, so every
 * subcommand sees its own name at args[0]. Tab completion suggests registered names for the first
 * argument and defers to the chosen subcommand's getTab for later ones; help is not in the map, so
 * "help" is never suggested yet still reaches help.
 */
package su.quanezo.moneyhunters.cmds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

import su.quanezo.moneyhunters.MoneyHunters;
import su.quanezo.moneyhunters.cfg.Config;
import su.quanezo.moneyhunters.utils.MyUtils;

public class MainCommand implements CommandExecutor, TabExecutor {

	/**
	 * Keys are lower-case and lookup is case-sensitive, so "/mh Reload" falls through to help.
	 */
	private Map<String, CommandBase> commands = new HashMap<String, CommandBase>();
	private HelpCommand help;

	public MainCommand(MoneyHunters plugin) {
		this.help = new HelpCommand(plugin);

		this.commands.put("reload", new ReloadCommand(plugin));
		this.commands.put("info", new InfoCommand(plugin));
		// "stats" is registered only if Config.LEVELING_ENABLED is true when this object is built.
		// A later change needs a new MainCommand.
		if(Config.LEVELING_ENABLED) {
		this.commands.put("stats", new StatsCommand(plugin));
		}
		this.commands.put("addexp", new AddExpCommand(plugin));
		this.commands.put("addlevel", new AddLevelCommand(plugin));
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		CommandBase command = this.help;
		if ((args.length > 0) && (this.commands.containsKey(args[0])) ) {
			command = this.commands.get(args[0]);
		}
		command.execute(sender, args);
		// Always true, so Bukkit never prints the command's usage text.
		return true;
	}
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (!(sender instanceof Player)) {
			// Null lets Bukkit fall back to its default completion for console senders.
			return null;
		}
		
		if (args.length == 0) {
			return null;
		}
		if (args.length == 1) {
			List<String> sugg = new ArrayList<String>(commands.keySet());
			return MyUtils.getSugg(args[0], sugg);
		}
		
		CommandBase cb = commands.get(args[0]);
		if (cb == null) {
			return Collections.emptyList();
		}
		// For "/mh addexp Steve " args is ["addexp", "Steve", ""], so getTab(2) is asked and its
		// list is filtered by the empty last argument.
		List<String> list = cb.getTab(args.length - 1);
		return MyUtils.getSugg(args[args.length - 1], list);
	}
		
	
}
