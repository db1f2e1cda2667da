/*
 * Checks what loading the mod registers and how /weightdebug behaves. The first test reads the
 * Forge item registry, the creative tabs and the main channel's delivery log. The other two run
 * command lines through game.command and compare the server tag, the client copy's tag and the
 * chat the player receives. game.command gives null for an accepted line and the error text for a
 * refused one, which the last test matches by substring.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Jobs 1 and 4: loading the mod, and /weightdebug. */
class LoadAndCommandTest {
    private final Game game = Game.get();

    @Test
    void loadingRegistersTheItemsTheTabAndTheSyncMessage() {
        for (String name : List.of("digestive_pill", "stomach_expander")) {
            Item item = ForgeRegistries.ITEMS.getEntries().get(new ResourceLocation("examplemod", name));
            assertNotNull(item, name);
            // Both items stack to 16; ServerPlayTest's count of 15 after one use starts from this.
            assertEquals(16, item.getMaxStackSize());
        }
        // The tab f_256839_ holds exactly the two items, pill first.
        assertEquals(List.of(ExampleMod.DIGESTIVE_PILL.get(), ExampleMod.STOMACH_EXPANDER.get()), CreativeModeTabs.f_256839_.items());
        assertTrue(CreativeModeTabs.ALL.get(1).items().isEmpty());
        List<String> delivered = NetworkRegistry.CHANNELS.get(new ResourceLocation("examplemod", "main")).delivered;
        delivered.clear();
        // Logging in delivers one 12-byte message even at level 0.
        game.login("Loaded", 0);
        assertEquals(List.of("Loaded 12 bytes"), delivered);
    }

    @Test
    void weightdebugSubcommandsChangeTheValuesAndSync() {
        ServerPlayer player = game.login("Commander", 2);
        CompoundTag data = player.getPersistentData();
        // Both tags are fetched once and read after each command, so the sync has to change these
        // same tag objects in place.
        CompoundTag client = game.clientCopy(player).getPersistentData();

        assertNull(game.command(player, "/weightdebug set 50"));
        assertEquals(50.0F, data.m_128457_(ExampleMod.WEIGHT_KEY));
        assertEquals(50.0F, client.m_128457_(ExampleMod.WEIGHT_KEY));
        // Adding -70 to 50 stops at 0, and the chat line reports the clamped result, "from 50.0 to
        // 0.0".
        assertNull(game.command(player, "/weightdebug add -70"));
        assertEquals(0.0F, data.m_128457_(ExampleMod.WEIGHT_KEY));
        assertNull(game.command(player, "/weightdebug add 12.5"));
        assertNull(game.command(player, "/weightdebug setmax 112.5"));
        assertEquals(112.5F, client.m_128457_(ExampleMod.MAX_WEIGHT_KEY));
        assertNull(game.command(player, "/weightdebug get"));
        // reset sets the weight to 0 and the capacity back to 100, on the client copy as well.
        assertNull(game.command(player, "/weightdebug reset"));
        assertEquals(0.0F, client.m_128457_(ExampleMod.WEIGHT_KEY));
        assertEquals(100.0F, data.m_128457_(ExampleMod.MAX_WEIGHT_KEY));
        // Accepted changes report in §a; get reports in §e as weight / capacity.
        assertEquals(List.of("§a[Debug] Set weight to: 50.0 kg", "§a[Debug] Modified weight from 50.0 to 0.0 kg",
                "§a[Debug] Modified weight from 0.0 to 12.5 kg", "§a[Debug] Set Max Weight to: 112.5 kg",
                "§e[Debug] Weight: 12.5 / 112.5 kg", "§a[Debug] Weight parameters reset to defaults!"),
                player.chat.stream().map(Component::getString).toList());
    }

    @Test
    void weightdebugRefusesBadValuesUnknownWordsAndLowPermission() {
        ServerPlayer player = game.login("Refused", 2);
        // The lower bounds appear in the messages: 0.0 for set, 1.0 for setmax.
        assertTrue(game.command(player, "/weightdebug set -5").contains("less than 0.0"));
        assertTrue(game.command(player, "/weightdebug setmax 0").contains("less than 1.0"));
        // An unparsable value or an unknown subcommand word is named in the error; set with no
        // value is refused too.
        assertTrue(game.command(player, "/weightdebug add abc").contains("abc"));
        assertTrue(game.command(player, "/weightdebug grow 5").contains("grow"));
        assertNotNull(game.command(player, "/weightdebug set"));
        // A level-1 player is refused even for get, which changes nothing.
        ServerPlayer guest = game.login("Guest", 1);
        assertNotNull(game.command(guest, "/weightdebug get"));
        // Refused lines print nothing to chat, and m_128441_ stays false for WEIGHT_KEY, so none
        // of them wrote a weight.
        assertTrue(player.chat.isEmpty() && guest.chat.isEmpty());
        assertFalse(player.getPersistentData().m_128441_(ExampleMod.WEIGHT_KEY));
    }
}
