/*
 * Checks play on the server side through a Game: using the two items, eating, interacting with
 * mobs and players, ticking, moving and respawning. Results are read back from the weight tag,
 * health, the movement attribute, sprinting, jump height, the client copy and the sounds the level
 * records. The player helper logs in at level 2, sets a start weight and empties the sound log, so
 * each test counts only the sounds of its own actions. sounds is fetched from game.server.level
 * when the test object is built and read live afterwards.
 */
package com.example.examplemod;

import static com.example.examplemod.ExampleMod.MAX_WEIGHT_KEY;
import static com.example.examplemod.ExampleMod.WEIGHT_KEY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Jobs 2, 3, 5, 6, 7, 9, 10 and the respawn part of 11: the server side, through the stand-in game. */
class ServerPlayTest {
    private final Game game = Game.get();
    private final List<String> sounds = game.server.level.sounds;

    private ServerPlayer player(String name, float weight) {
        ServerPlayer player = game.login(name, 2);
        game.command(player, "/weightdebug set " + weight);
        // Clearing after the setup command means a count of 1 after one use is that use's own
        // sound.
        sounds.clear();
        return player;
    }

    private static float weight(ServerPlayer player) {
        return player.getPersistentData().m_128457_(WEIGHT_KEY);
    }

    @Test
    void digestivePillTakesTwentyKilosFlooredAtZero() {
        ServerPlayer player = player("Pill", 50);
        // The stack goes from 16 to 15 and the weight from 50 to 30, on the client copy too, with
        // exactly one sound.
        assertEquals(15, game.use(player, "digestive_pill").getCount());
        assertEquals(30.0F, weight(player));
        assertEquals(30.0F, game.clientCopy(player).getPersistentData().m_128457_(WEIGHT_KEY));
        assertEquals(1, sounds.size());
        game.command(player, "/weightdebug set 12");
        game.use(player, "digestive_pill");
        // 12 minus 20 stops at 0 rather than going negative.
        assertEquals(0.0F, weight(player));
        // The stack, 14 after the previous use, is unchanged: at 0 kg another pill is not taken.
        assertEquals(14, game.use(player, "digestive_pill").getCount());
        // With f_35937_ set on m_150110_(), a use at 30 kg still takes 20 kg but leaves the count
        // at 14.
        player.m_150110_().f_35937_ = true;
        game.command(player, "/weightdebug set 30");
        assertEquals(14, game.use(player, "digestive_pill").getCount());
        assertEquals(10.0F, weight(player));
    }

    @Test
    void stomachExpanderAddsTwentyFiveToTheDefaultEvenAtZeroWeight() {
        // A fresh login with no weight set still gets the +25, raising the capacity from 100 to
        // 125.
        ServerPlayer player = game.login("Expander", 2);
        assertEquals(15, game.use(player, "stomach_expander").getCount());
        assertEquals(125.0F, player.getPersistentData().m_128457_(MAX_WEIGHT_KEY));
        assertEquals(125.0F, game.clientCopy(player).getPersistentData().m_128457_(MAX_WEIGHT_KEY));
        assertEquals(1, sounds.size());
    }

    @Test
    void eatingAddsTheFoodsCaloriesAlsoAtFullHunger() {
        ServerPlayer player = player("Eater", 0);
        player.m_36324_().setFoodLevel(10);
        game.use(player, "apple");
        // The apple takes effect on the 32nd tick: 31 ticks leave 0, and one more gives 2.96 kg.
        game.tick(31);
        assertEquals(0.0F, weight(player));
        game.tick(1);
        assertEquals(2.96F, weight(player), 1e-5);
        // The same tick raises the food level from 10 to 14.
        assertEquals(14, player.m_36324_().m_38702_());
        // At food level 20 the stew is still eaten and adds 4.62 kg. The stack it came from then
        // reports m_41619_ true.
        player.m_36324_().setFoodLevel(20);
        ItemStack stew = game.use(player, "stew");
        game.tick(32);
        assertEquals(2.96F + 4.62F, game.clientCopy(player).getPersistentData().m_128457_(WEIGHT_KEY), 1e-5);
        assertTrue(stew.m_41619_());
    }

    @Test
    void heavyItemsAreEatenOnlyFromThreeHundredKilos() {
        ServerPlayer player = player("Heavy", 299);
        game.command(player, "/weightdebug setmax 1000");
        // At 299 kg f_42329_ is refused: all 64 stay and the weight does not move.
        assertEquals(64, game.use(player, "f_42329_").getCount());
        assertEquals(299.0F, weight(player));
        game.command(player, "/weightdebug set 300");
        sounds.clear();
        // At 300 kg f_220216_ is eaten: one item taken, 12.5 kg added, two sounds, and
        // player.swinging set.
        assertEquals(63, game.use(player, "f_220216_").getCount());
        assertEquals(312.5F, weight(player));
        assertEquals(2, sounds.size());
        assertTrue(player.swinging);
    }

    @Test
    void mobsAreEatenFromFiftyKilosWithinOneAndAHalfToEight() {
        ServerPlayer player = player("Glutton", 49);
        LivingEntity mob = new LivingEntity(game.server.level, "Mob", 100);
        // At 49 kg the mob is refused; at 50 it is eaten and removed.
        assertFalse(game.interact(player, mob));
        game.command(player, "/weightdebug set 50");
        assertTrue(game.interact(player, mob));
        assertTrue(mob.removed);
        // The gain is 8 for the mob built with 100, then 1.5 for 4 and 3 for 20, all within 1.5 to
        // 8: 50 + 8 = 58, + 1.5 = 59.5, + 3 = 62.5.
        assertEquals(58.0F, weight(player));
        game.interact(player, new LivingEntity(game.server.level, "Mob", 4));
        assertEquals(59.5F, weight(player));
        game.interact(player, new LivingEntity(game.server.level, "Mob", 20));
        assertEquals(62.5F, weight(player));
        ServerPlayer other = game.login("Prey", 0);
        // Another player cannot be eaten, and m_6084_ stays true for it.
        assertFalse(game.interact(player, other));
        assertTrue(other.m_6084_());
    }

    @Test
    void overeatingHurtsEveryTwentyTicksAndKillsAtCapacityPlusFifteen() {
        ServerPlayer player = player("Overeater", 100);
        ServerPlayer witness = game.login("Witness", 0);
        // Brings f_19797_ to one short of the next multiple of 20. From 7, for instance, 12 ticks
        // reach 19, and the following tick, at 20, deals the first damage.
        game.tick(20 - player.f_19797_ % 20 - 1);
        assertEquals(20.0F, player.health());
        game.tick(1);
        // 1.5 damage at 100 kg, exactly the capacity, then nothing for the next 19 ticks.
        assertEquals(18.5F, player.health());
        game.tick(19);
        assertEquals(18.5F, player.health());
        // 115 is the capacity 100 plus 15. The next single tick lands on the following multiple of
        // 20, and that tick kills.
        game.command(player, "/weightdebug set 115");
        game.tick(1);
        assertFalse(player.m_6084_());
        // The witness receives the death line with the player's name.
        assertEquals("§cOvereater suffered fatal gastric rupture from overeating", witness.chat.get(0).getString());
        // m_128471_("DiedFromOvereating") is false on the dead player's tag when checked.
        assertFalse(player.getPersistentData().m_128471_("DiedFromOvereating"));
        ServerPlayer again = game.respawn(player);
        again.m_6469_(again.m_269291_().m_269341_(), 100);
        assertFalse(again.m_6084_());
        // After the respawn, 100 damage kills again, yet the witness still has only one line, so
        // that death sends no overeating message.
        assertEquals(1, witness.chat.size());
    }

    @Test
    void weightSlowsStopsSprintingDampsJumpsAndMakesSounds() {
        ServerPlayer player = player("Mover", 50);
        game.tick(1);
        // The speed loses 0.00085 per kilo above 5: at 50 kg it is 0.1 - 45 × 0.00085 = 0.06175.
        assertEquals(0.1 - 45 * 0.00085, player.m_21051_(Attributes.f_22279_).getValue(), 1e-6);
        game.command(player, "/weightdebug set 200");
        game.tick(1);
        // The same rule gives 0.1 - 195 × 0.00085 at 200 kg, below zero, and the value stops at
        // 0.025.
        assertEquals(0.025, player.m_21051_(Attributes.f_22279_).getValue(), 1e-6);
        game.command(player, "/weightdebug set 5");
        game.tick(1);
        // Back at 5 kg the full 0.1 returns, so the slowdown does not linger after a drop.
        assertEquals(0.1, player.m_21051_(Attributes.f_22279_).getValue(), 1e-9);
        game.command(player, "/weightdebug set 20");
        player.m_6858_(true);
        game.tick(1);
        // At 20 kg the sprint set by m_6858_(true) survives a tick, and the jump is the unchanged
        // 0.42.
        assertTrue(player.m_20142_());
        assertEquals(0.42, game.jump(player), 1e-9);
        game.command(player, "/weightdebug set 36");
        game.tick(1);
        // At 36 kg the sprint is cleared and the jump falls to 0.35 of 0.42.
        assertFalse(player.m_20142_());
        assertEquals(0.42 * 0.35, game.jump(player), 1e-9);
        game.command(player, "/weightdebug set 81");
        sounds.clear();
        game.tick(8);
        // Standing still for 8 ticks at 81 kg makes no f_11670_ sound.
        assertFalse(sounds.stream().anyMatch(sound -> sound.contains("f_11670_")));
        game.both(player, side -> side.f_267362_.setSpeed(0.5F));
        game.tick(1000);
        // Moving at 0.5 for 1000 ticks gives 125 of them, one per 8 ticks, plus at least one
        // f_215764_.
        assertEquals(125, sounds.stream().filter(sound -> sound.contains("f_11670_")).count());
        assertTrue(sounds.stream().anyMatch(sound -> sound.contains("f_215764_")));
    }

    @Test
    void respawnAfterDeathResetsAndAnotherCloneCopiesWhatIsStored() {
        ServerPlayer player = player("Reborn", 20);
        ServerPlayer moved = game.respawn(player);
        // A respawn without death keeps the 20 kg, and no MAX_WEIGHT_KEY appears, since none was
        // ever stored.
        assertEquals(20.0F, weight(moved));
        assertFalse(moved.getPersistentData().m_128441_(MAX_WEIGHT_KEY));
        game.travel(moved);
        // After game.travel the client copy has the 20 kg as well.
        assertEquals(20.0F, game.clientCopy(moved).getPersistentData().m_128457_(WEIGHT_KEY));
        // After m_6667_ the next respawn starts at 0 kg, and the client copy's capacity is 100.
        moved.m_6667_(moved.m_269291_().m_269341_());
        ServerPlayer reborn = game.respawn(moved);
        assertEquals(0.0F, weight(reborn));
        assertEquals(100.0F, game.clientCopy(reborn).getPersistentData().m_128457_(MAX_WEIGHT_KEY));
    }
}
