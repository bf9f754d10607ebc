/*
 * Checks the chat tools. ChatListEditor collects lines with /add, lists them with /show, edits
 * with /set and hands the list to its callback on /done. ClickableChatInput offers clickable
 * choices and takes one /input. Commands a tool does not handle, or that are sent after it ends,
 * get the server's unknown-command reply.
 */
package net.velvato.api.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.velvato.API;
import net.velvato.ServerTest;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChatInputTest extends ServerTest {

    /**
     * The reply Server gives to any command event left uncancelled.
     */
    private static final String UNKNOWN = "Unknown command. Type \"/help\" for help.";

    private Player notch;

    @BeforeEach
    void join() {
        server.command("join Notch");
        notch = server.getPlayer("Notch");
    }

    private String lastMessage() {
        return notch.messages.get(notch.messages.size() - 1);
    }

    @Test
    void editorEditsAndHandsBackTheList() {
        List<List<String>> results = new ArrayList<>();
        new ChatListEditor(notch, API.getInstance(), results::add);
        server.command("chat Notch /add Erste Zeile");
        server.command("chat Notch /add Zweite");
        server.command("chat Notch /show");
        assertTrue(notch.messages.containsAll(Arrays.asList("§a#0: §rErste Zeile", "§a#1: §rZweite")));
        // Index 1 is the second line, as /show numbers from #0.
        server.command("chat Notch /set 1 Neu");
        server.command("chat Notch /done");
        assertEquals(Collections.singletonList(Arrays.asList("Erste Zeile", "Neu")), results);

        // After /done the editor no longer takes commands.
        server.command("chat Notch /spawn");
        assertEquals(UNKNOWN, lastMessage());
    }

    @Test
    void editorRefusesBadRowsAndAnswersOtherCommandsWithHelp() {
        List<List<String>> results = new ArrayList<>();
        new ChatListEditor(new ArrayList<>(Collections.singletonList("Eins")), notch, API.getInstance(), results::add);
        server.command("chat Notch /set 5 x");
        // Only one line exists, so row 5 is refused, and a row that is no number gets its own
        // error.
        assertEquals(F.error("5 ist größer als die maximale Anzahl an Zeilen."), lastMessage());
        server.command("chat Notch /set abc x");
        assertEquals(F.error("abc ist keine Zahl."), lastMessage());
        int before = notch.messages.size();
        server.command("chat Notch /spawn");
        // While the editor is open, an unknown command is answered with four help lines, the last
        // describing /done, instead of the server's reply.
        assertEquals(before + 4, notch.messages.size());
        assertEquals(F.main("Info", "§6/done §aBeendet den Editor."), lastMessage());

        // Quitting ends the editor: after rejoining, /done goes to the server and the callback
        // never runs.
        server.command("quit Notch");
        server.command("join Notch");
        server.command("chat Notch /done");
        assertEquals(UNKNOWN, lastMessage());
        assertEquals(Collections.emptyList(), results);
    }

    @Test
    void clickableInputTakesOneClick() {
        List<String> answers = new ArrayList<>();
        new ClickableChatInput(notch, API.getInstance(), Arrays.asList("Ja", "Nein"), answers::add);
        // Choices are at messages 0 and 2, each running /input with its text when clicked.
        assertTrue(notch.messages.get(0).endsWith("Ja <RUN_COMMAND /input Ja>"), notch.messages.get(0));
        assertTrue(notch.messages.get(2).endsWith("Nein <RUN_COMMAND /input Nein>"), notch.messages.get(2));

        server.command("chat Notch /spawn");
        assertEquals(UNKNOWN, lastMessage());
        server.command("chat Notch /input Nein");
        assertEquals(Collections.singletonList("Nein"), answers);
        // The answer plays one click sound; a second /input is then unknown and the answers stay
        // at one.
        assertEquals(Collections.singletonList(Sound.BLOCK_TRIPWIRE_CLICK_ON), notch.sounds);

        server.command("chat Notch /input Ja");
        assertEquals(UNKNOWN, lastMessage());
        assertEquals(Collections.singletonList("Nein"), answers);
    }
}
