/*
 * Builds one chat line from colour-coded text, with an optional tooltip made from hover lines, and
 * sends it to the player as chat components.
 */
package ecp.ajneb97.utils;

import ecp.ajneb97.managers.MessagesManager;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.entity.Player;

/**
 * A chat line with hover text: new MensajeJSON(player, text).hover(lines).enviar()
 */
public class MensajeJSON {
	private Player player;
	private String text;
	private List<String> hover;

	public MensajeJSON(Player player, String text) {
		this.player = player;
		this.text = text;
		// With this empty list, enviar sends the text without a tooltip; hover(null) is handled
		// the same way.
		this.hover = new ArrayList<String>();
	}

	public MensajeJSON hover(List<String> hover) {
		this.hover = hover;
		return this;
	}

	public void enviar() {
		BaseComponent[] parts = TextComponent.fromLegacyText(MessagesManager.getColoredMessage(text));
		for(BaseComponent part : parts) {
			// Click events are cleared from every part, so the line can only be hovered, not
			// clicked.
			part.setClickEvent(null);
		}
		TextComponent message = new TextComponent(parts);
		if(hover != null && !hover.isEmpty()) {
			List<String> lines = new ArrayList<String>();
			for(String line : hover) {
				lines.add(MessagesManager.getColoredMessage(line));
			}
			// Lines are coloured one by one, then joined with newlines into a single tooltip.
			message.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
					new Text(TextComponent.fromLegacyText(String.join("\n", lines)))));
		}
		player.spigot().sendMessage(message);
	}
}
