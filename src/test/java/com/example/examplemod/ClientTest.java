/*
 * Checks what a player's client ends up showing, by driving a Game. Logins and /weightdebug
 * commands set the weight values kept in a player's persistent tag. Each test then reads one of
 * these: the client copy's tag, the main channel's delivery log, item tooltips, or the frame that
 * game.render() returns as one text line per drawn thing. The player helper fixes a start weight
 * before a test acts, and drawn picks one player's line out of a frame. Each test logs in players
 * under its own names.
 */
package com.example.examplemod;

import static com.example.examplemod.ExampleMod.MAX_WEIGHT_KEY;
import static com.example.examplemod.ExampleMod.WEIGHT_KEY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkRegistry;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Jobs 8, 11, 12, 13, 14 and 15: the client side, through the stand-in game. */
class ClientTest {
    private final Game game = Game.get();

    /**
     * Logs in at level 2, which /weightdebug accepts, then sets the weight by command so the
     * client copy holds the same value. The command's result is not checked, so a refused value
     * would pass unnoticed here.
     */
    private ServerPlayer player(String name, float weight) {
        ServerPlayer player = game.login(name, 2);
        game.command(player, "/weightdebug set " + weight);
        return player;
    }

    /**
     * The colon after the name keeps "Body" from matching a line for a longer name such as
     * "Body2". orElseThrow fails the test when no line is drawn for the player.
     */
    private String drawn(ServerPlayer player) {
        return game.render().stream().filter(line -> line.startsWith("player " + player.m_7755_().getString() + ":")).findFirst().orElseThrow();
    }

    @Test
    void changesAndPlayersComingIntoViewReachTheClientInTwelveBytes() {
        // The delivered list records each message as "<player> <size> bytes" and is read live by
        // the assertions below.
        List<String> delivered = NetworkRegistry.CHANNELS.get(new ResourceLocation(ExampleMod.MODID, "main")).delivered;
        ServerPlayer viewer = game.login("Viewer", 2);
        ServerPlayer target = game.login("Target", 2);
        // Cleared only after both logins, since each login delivers a message of its own, so the
        // next assertion sees only what setmax sends.
        delivered.clear();
        game.command(target, "/weightdebug setmax 150");
        // One 12-byte message goes to the target only; the viewer gets nothing before it starts
        // tracking.
        assertEquals(List.of("Target 12 bytes"), delivered);
        assertEquals(150.0F, game.clientCopy(target).getPersistentData().m_128457_(MAX_WEIGHT_KEY));
        // Writing the tag directly sends nothing. The 77 reaches the client copy through
        // startTracking, which also delivers a message to the viewer.
        target.getPersistentData().m_128350_(WEIGHT_KEY, 77.0F);
        game.startTracking(viewer, target);
        assertEquals(77.0F, game.clientCopy(target).getPersistentData().m_128457_(WEIGHT_KEY));
        assertTrue(delivered.contains("Viewer 12 bytes"));
        // A login that passes "2" as its third argument is refused with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> game.login("Outdated", 0, "2"));
    }

    @Test
    void tooltipsShowCaloriesHeavyItemsAndTheModsItems() {
        ServerPlayer player = player("Reader", 300);
        // 296 kcal shows as +3.0 kg. The same apple adds 2.96 kg in ServerPlayTest, one kilo per
        // 100 kcal, rounded here to one decimal.
        assertEquals(List.of("minecraft:apple", "§6Calories: §f296 kcal", "§eWeight Gain: §f+3.0 kg"), game.tooltip(player, "apple"));
        // At 300 kg f_151064_ gets the threshold line and +12.5 kg; with a null player only its
        // name remains.
        assertEquals(List.of("minecraft:f_151064_", "§6Edible (Heavy Weight Threshold Met)", "§eWeight Gain: §f+12.5 kg"), game.tooltip(player, "f_151064_"));
        assertEquals(List.of("minecraft:f_151064_"), game.tooltip(null, "f_151064_"));
        // The pill's lines do not depend on a player, so a null player still gets all three.
        assertEquals(List.of("Digestive Pill", "§bDigestive Pill", "§aReduces body mass by 20 kg"), game.tooltip(null, "digestive_pill"));
        assertEquals("§aIncreases Max Capacity by +25 kg", game.tooltip(player, "stomach_expander").get(2));
        game.command(player, "/weightdebug set 299");
        // At 299 kg, one under the 300 at which the heavy lines appeared, only the name is left.
        assertEquals(1, game.tooltip(player, "f_151064_").size());
    }

    @Test
    void hudShowsBodyMassColouredByCapacity() {
        ServerPlayer player = player("Hud", 85);
        // Points the Minecraft instance's f_91074_ at this player's client copy before rendering;
        // the HUD lines below then carry this copy's values.
        Minecraft.m_91087_().f_91074_ = game.clientCopy(player);
        // The capacity 112.5 is printed with no decimals, as 113, while the weight keeps one
        // decimal.
        game.command(player, "/weightdebug setmax 112.5");
        // "Body Mass: 85.0 / 113 kg" is 24 characters, so 144 wide at six per character. Starting
        // at x 15 it ends at 159, and the backing fill stops 5 further, at 164. 85 is about 76% of
        // 112.5 and gets the green strip.
        assertEquals(List.of("fill 8,215 to 164,229 #C0101010", "fill 8,215 to 10,229 #FF388E3C", "text \"Body Mass: 85.0 / 113 kg\" at 15,219 #FFEEEEEE shadow"),
                game.render().subList(0, 3));
        game.command(player, "/weightdebug set 96");
        // 96 kg is about 85% of capacity; only the text colour is checked.
        assertTrue(game.render().get(2).endsWith("#FFFFB74D shadow"));
        game.command(player, "/weightdebug set 112.5");
        // At exactly the capacity, both the strip and the text turn red.
        assertEquals(List.of("fill 8,215 to 10,229 #FFE53935", "text \"Body Mass: 112.5 / 113 kg\" at 15,219 #FFFF4444 shadow"), game.render().subList(1, 3));
    }

    @Test
    void bodyScalesLeansAndShivers() {
        ServerPlayer player = player("Body", 225);
        // Height is 0.9 of width: 1.35 is 0.9 × 1.5, and at 900 kg 1.98 is 0.9 × 2.2.
        assertTrue(drawn(player).contains("scale 1.500 x 1.350 x 1.500, lean 0.0 deg"));
        game.command(player, "/weightdebug set 900");
        // The speed is set through game.both. At 0.5 the 900 kg body leans 11 degrees instead of
        // 0.
        game.both(player, side -> side.f_267362_.setSpeed(0.5F));
        assertTrue(drawn(player).contains("scale 2.200 x 1.980 x 2.200, lean 11.0 deg"));
        game.both(player, side -> side.f_267362_.setSpeed(0.0F));
        game.both(player, side -> side.m_36324_().setFoodLevel(6));
        // With the speed back at 0 and the food level at 6, the lean is 7 degrees. The arms mirror
        // each other: the second and third angles swap sign between right and left.
        assertTrue(drawn(player).contains("lean 7.0 deg, right arm -0.75/-0.35/0.15, left arm -0.75/0.35/-0.15"));
    }

    @Test
    void bellyFollowsWeightVisibilityAndTheChestSlot() {
        ServerPlayer player = player("Belly", 5);
        // At 5 kg the line ends in "nothing drawn"; at 100 kg a 1024-vertex belly is drawn with
        // the skin texture.
        assertTrue(drawn(player).endsWith("nothing drawn"));
        game.command(player, "/weightdebug set 100");
        assertTrue(drawn(player).contains("entity minecraft:skins/belly: 1024 vertices, 140 not white"));
        // Setting invisible on the client copy alone is enough to hide the belly.
        game.clientCopy(player).invisible = true;
        assertTrue(drawn(player).endsWith("nothing drawn"));
        game.clientCopy(player).invisible = false;
        // The armour texture keeps the item's own namespace: minecraft for iron, othermod for
        // bronze. For iron the count stays at 1024, with no non-white vertices.
        game.clientCopy(player).setItemSlot(EquipmentSlot.CHEST, new ItemStack(game.item("iron_chestplate"), 1));
        assertTrue(drawn(player).contains("entity minecraft:textures/models/armor/iron_layer_1.png: 1024 vertices, 0 not white"));
        game.clientCopy(player).setItemSlot(EquipmentSlot.CHEST, new ItemStack(game.item("bronze_chestplate"), 1));
        assertTrue(drawn(player).contains("entity othermod:textures/models/armor/bronze_layer_1.png"));
        // An apple in the chest slot brings back the skin texture, but with 0 non-white vertices
        // rather than the 140 seen with the slot empty.
        game.clientCopy(player).setItemSlot(EquipmentSlot.CHEST, new ItemStack(game.item("apple"), 1));
        assertTrue(drawn(player).contains("entity minecraft:skins/belly: 1024 vertices, 0 not white"));
    }

    @Test
    void bothItemsAreDrawnAsWireBoxesByTheirOwnRenderer() {
        for (String name : List.of("digestive_pill", "stomach_expander")) {
            var model = game.models.get(new ModelResourceLocation(new ResourceLocation(ExampleMod.MODID, name), "inventory"));
            // Each inventory model answers true to m_7521_ and gives an empty list from m_213637_
            // with null arguments; the frame lists both items as lines.
            assertTrue(model.m_7521_() && model.m_213637_(null, null, null).isEmpty());
        }
        List<String> frame = game.render();
        // 48 line vertices are 24 segments, the 12 edges of two boxes each. The expander's 72
        // would make three boxes, with 48 vertices not white.
        assertTrue(frame.contains("item examplemod:digestive_pill: lines: 48 vertices, 48 not white, deepest z 0.2006"));
        assertTrue(frame.contains("item examplemod:stomach_expander: lines: 72 vertices, 48 not white, deepest z 0.0398"));
    }
}
