package com.example.villagefightsback;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Events that back the Karat's Will effect:
 * - Damage redirection to attacker.
 * - Harmful status effect redirection (when someone applies one to an entity with KW).
 * - Cleric trade addition for Karat's Will potion.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class KaratsWillEvents {

    private KaratsWillEvents() {}

    /* ---------- Damage Redirection ---------- */

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();
        // Only the server side redirects. The client copy of the event returns here and leaves the
        // hit alone.
        if (victim.m_9236_().m_5776_()) return;
        if (!victim.m_21023_(ModEffects.KARATS_WILL.get())) return;

        DamageSource source = event.getSource();
        Entity attacker = source.m_7639_();
        // Damage with no living attacker, or self-inflicted damage, is not cancelled, so the
        // protected entity takes it as usual.
        if (!(attacker instanceof LivingEntity living) || living == victim) return;

        // Original amount
        float amount = event.getAmount();
        // Cancel original damage so victim takes none
        event.setCanceled(true);

        // Zero or negative damage is still cancelled but is not reflected.
        if (amount > 0f) {
            // Reset invulnerability timer so attacker receives hit
            living.f_19802_ = 0;
            // The reflected hit reuses the same source, so its attacker is the entity being hurt.
            // If that entity also has Karat's Will, the self check above stops the hit from
            // bouncing back and forth.
            living.m_6469_(source, amount);
        }
    }

    /* ---------- Effect Redirection ---------- */

    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        LivingEntity target = event.getEntity();
        if (target.m_9236_().m_5776_()) return;
        if (!target.m_21023_(ModEffects.KARATS_WILL.get())) return; // only when target protected

        MobEffectInstance inst = event.getEffectInstance();
        MobEffect effect = inst.m_19544_();
        if (effect.m_19483_() != MobEffectCategory.HARMFUL) return; // only harmful effects are redirected

        // Harmful effects with no source, or a non-living source, stay on the target.
        if (!(event.getEffectSource() instanceof LivingEntity attacker)) return;
        if (attacker == target) return; // self-applied, ignore

        // Copy effect data
        MobEffectInstance copy = new MobEffectInstance(effect, inst.m_19557_(), inst.m_19564_(), inst.m_19571_(), inst.m_19572_(), inst.m_19575_());

        // Remove from victim and apply to attacker
        target.m_21195_(effect);
        attacker.m_7292_(copy);
    }

    /* ---------- Trade Addition ---------- */

    @SubscribeEvent
    public static void onClericTrades(VillagerTradesEvent event) {
        if (event.getType() != VillagerProfession.f_35589_) return;

        ItemStack bottle = new ItemStack(Items.f_42589_);
        PotionUtils.m_43549_(bottle, ModPotions.KARATS_WILL.get());

        // Offer terms: 3 uses before restock, 30 villager XP, 0.05 price multiplier. Each offer
        // gets its own copy of the bottle, so offers never share one stack.
        VillagerTrades.ItemListing trade = (trader, rand) -> new MerchantOffer(
                new ItemStack(Items.f_42616_, 18),
                bottle.m_41777_(),
                3,
                30,
                0.05f
        );

        // Index 5 is the master tier. The list must already exist for that level.
        event.getTrades().get(5).add(trade);
    }
}
