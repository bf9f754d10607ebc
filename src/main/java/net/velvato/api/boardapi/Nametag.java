/*
 * Holds a player's prefix, suffix and default prefix as plain strings, which ScoreboardPlayer
 * copies onto scoreboard teams. The three-argument and one-argument constructors and all three
 * setters cap each value at 64 characters: a longer value is logged as severe and cut to its first
 * 64 characters, so a 70-character prefix keeps characters 0 to 63. ScoreboardPlayer's reset
 * methods copy the default prefix back into the prefix.
 */
package net.velvato.api.boardapi;

import net.velvato.API;

/**
 * <b>Nametag</b> - Stores information about a player's prefix or suffix
 * properties.
 */
public class Nametag {
	/**
	 * Fields start non-null, so the no-argument constructor and the prefix-only one leave unset
	 * values as empty strings rather than null.
	 */
	private String prefix = "";

	private String suffix = "";
	private String defaultPrefix = "";
	private String belowName = "";

	public Nametag(String prefix, String suffix) {
		this.prefix = prefix;
		this.suffix = suffix;
	}

	/**
	 * The default prefix comes first. Each value is checked and cut on its own, and a null
	 * argument throws NullPointerException at its length check.
	 */
	public Nametag(String defaultPrefix, String prefix, String suffix) {
		if (suffix.length() > 64) {
			API.getInstance().getLogger().severe("Suffix '" + suffix + "' is longer than 64 characters!");
			this.suffix = suffix.substring(0, 64);
		} else {
			this.suffix = suffix;
		}

		if (prefix.length() > 64) {
			API.getInstance().getLogger().severe("Prefix '" + prefix + "' is longer than 64 characters!");
			this.prefix = prefix.substring(0, 64);
		} else {
			this.prefix = prefix;
		}

		if (defaultPrefix.length() > 64) {
			API.getInstance().getLogger().severe("Default Prefix '" + defaultPrefix + "' is longer than 64 characters!");
			this.defaultPrefix = defaultPrefix.substring(0, 64);
		} else {
			this.defaultPrefix = defaultPrefix;
		}
	}

	public Nametag(String prefix) {
		if (prefix.length() > 64) {
			API.getInstance().getLogger().severe("Prefix '" + prefix + "' is longer than 64 characters!");
			this.prefix = prefix.substring(0, 64);
		} else {
			this.prefix = prefix;
		}

	}

	public void setSuffix(String suffix) {
		if (suffix.length() > 64) {
			API.getInstance().getLogger().severe("Suffix '" + suffix + "' is longer than 64 characters!");
			this.suffix = suffix.substring(0, 64);
		} else {
			this.suffix = suffix;
		}
	}

	public void setPrefix(String prefix) {
		if (prefix.length() > 64) {
			API.getInstance().getLogger().severe("Prefix '" + prefix + "' is longer than 64 characters!");
			this.prefix = prefix.substring(0, 64);
		} else {
			this.prefix = prefix;
		}
	}
	
	/**
	 * The reset methods in ScoreboardPlayer copy this value back into the prefix, so it is capped
	 * the same way.
	 */
	public void setDefaultPrefix(String prefix) {
		if (prefix.length() > 64) {
			API.getInstance().getLogger().severe("Prefix '" + prefix + "' is longer than 64 characters!");
			this.defaultPrefix = prefix.substring(0, 64);
		} else {
			this.defaultPrefix = prefix;
		}
	}

	public Nametag() {

	}

	public String getPrefix() {
		return prefix;
	}

	public String getSuffix() {
		return suffix;
	}

	public String getDefaultPrefix() {
		return this.defaultPrefix;
	}

	public String getBelowName() {
		return belowName;
	}
}
