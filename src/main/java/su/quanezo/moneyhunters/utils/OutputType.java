/*
 * Sends a player message through the output channel this constant names, where NONE sends nothing.
 */
package su.quanezo.moneyhunters.utils;

import org.bukkit.entity.Player;

import su.fogus.engine.utils.MsgUT;
import su.quanezo.moneyhunters.cfg.Lang;

public enum OutputType
{
	CHAT,
	ACTION_BAR,
	TITLES,
	NONE
	;
		
	public void msg(Player p, String msg)
	{
		switch (this)
		{
			case CHAT:
				msg = msg.replace("/n", "");
				p.sendMessage(Lang.Prefix.toMsg() + msg);
				break;
			case ACTION_BAR:
				msg = msg.replace("/n", "");
				MsgUT.sendActionBar(p, msg);
				break;
			case TITLES:
				// "/n" separates the title from the subtitle
				String[] titles = msg.split("/n");
				// With no "/n" the whole text becomes the title and the subtitle stays empty, and
				// parts after the second one are never shown.
				String upTitle = titles[0];
				String downTitle = "";
				if (titles.length == 2)
				{
					downTitle = titles[1];
				}
				MsgUT.sendTitles(p, upTitle, downTitle, 10, 40, 10);
				break;
			default:
				break;
		}
	}
}
