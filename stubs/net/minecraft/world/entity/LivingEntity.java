// Host stand-in: a living entity.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

public class LivingEntity extends Entity {
    public static final int EATING_TICKS = 32;
    private final float maxHealth;
    private float health;
    private boolean dead;
    private final AttributeInstance speed = new AttributeInstance(Attributes.f_22279_.defaultValue());
    private final RandomSource random;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private ItemStack useItem = ItemStack.EMPTY;
    private int useTicks;
    public boolean swinging;
    public boolean jumping;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    public LivingEntity(Level level, String name, float maxHealth) { this(level, name, nextId(), maxHealth); }

    protected LivingEntity(Level level, String name, int id, float maxHealth) {
        super(level, name, id);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
        this.random = new RandomSource(id);
    }

    public float m_21233_() { return maxHealth; }
    public float health() { return health; }
    public boolean m_6084_() { return !dead && !removed; }

    /**
     * Full damage is taken here, with none of the game's armor, invulnerability time or hurt
     * events.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_()) return false;
        health = Math.max(0.0F, health - amount);
        if (health == 0.0F) m_6667_(source);
        return true;
    }

    public void m_6667_(DamageSource source) {
        if (dead) return;
        dead = true;
        health = 0.0F;
        // A canceled death still stands here; in Forge, canceling this event stops the death.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this));
    }

    /**
     * Every other attribute gives null here, though the game's living entities also hold health
     * and more.
     */
    public AttributeInstance m_21051_(Attribute attribute) { return attribute == Attributes.f_22279_ ? speed : null; }
    public RandomSource m_217043_() { return random; }
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(EquipmentSlot.MAINHAND); }
    public void m_21011_(InteractionHand hand, boolean updateSelf) { swinging = true; }

    /** Starts using the stack in the hand: eating takes EATING_TICKS ticks. */
    public void m_6672_(InteractionHand hand) {
        useItem = m_21120_(hand);
        // Any item lasts EATING_TICKS here; the game asks the item how long its use takes.
        useTicks = EATING_TICKS;
    }

    public int useTicksLeft() { return useTicks; }
    @Override
    public void tick() {
        super.tick();
        f_267362_.update();
        // A jump from the ground takes off within this update, so the entity ends it in the air.
        if (jumping && onGround) {
            m_20334_(m_20184_().f_82479_, 0.42, m_20184_().f_82481_);
            MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
            onGround = false;
        }
        if (useTicks > 0 && --useTicks == 0) finishUsingItem();
    }

    /** Eating ends: the food is applied, one is used, and the event gets the stack as it was before. */
    private void finishUsingItem() {
        ItemStack before = useItem.copy();
        FoodProperties food = useItem.m_41720_().getFoodProperties(useItem, this);
        if (food != null && this instanceof Player player) player.m_36324_().eat(food);
        useItem.m_41774_(1);
        useItem = ItemStack.EMPTY;
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, before));
    }
}
