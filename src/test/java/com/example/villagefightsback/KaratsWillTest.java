/*
 * Checks Karat's Will on a protected zombie victim hit by a zombie two blocks away. Damage from a
 * living attacker goes to the attacker instead, while zero, sourceless and self-inflicted hits
 * behave as usual. Harmful effects from a living source move to that source, and master clerics
 * sell the potion.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.*;
import java.util.List;
import org.junit.jupiter.api.Test;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.trading.MerchantOffer;

class KaratsWillTest {
    private final ServerLevel level = Host.server().m_129783_();
    private final Monster victim = Host.mob(level, "zombie", 0, 64, 0), attacker = Host.mob(level, "zombie", 2, 64, 0);

    private static void protect(LivingEntity e) {
        e.m_7292_(new MobEffectInstance(ModEffects.KARATS_WILL.get(), 600));
    }

    @Test
    void damageTurnsBackOnALivingAttackerEvenDuringItsCooldown() {
        protect(victim);
        // With the attacker's f_19802_ at 20 the reflected 5 still lands: 20 - 5 = 15, while the
        // victim keeps 20 and the call returns false.
        attacker.f_19802_ = 20;
        assertFalse(victim.m_6469_(new DamageSource(attacker), 5));
        assertEquals(20, victim.health);
        assertEquals(15, attacker.health);
    }

    @Test
    void zeroDamageIsCancelledButNotReflected() {
        protect(victim);
        assertFalse(victim.m_6469_(new DamageSource(attacker), 0));
        // Neither side's f_19802_ changes, so a 0 hit is neither taken nor sent back.
        assertEquals(0, victim.f_19802_);
        assertEquals(0, attacker.f_19802_);
    }

    @Test
    void damageWithoutLivingAttackerOrSelfInflictedLands() {
        protect(victim);
        assertTrue(victim.m_6469_(new DamageSource(null), 3));
        // Reset between the hits so the second one lands too: 20 - 3 - 3 = 14.
        victim.f_19802_ = 0;
        assertTrue(victim.m_6469_(new DamageSource(victim), 3));
        assertEquals(14, victim.health);
    }

    @Test
    void whenBothAreProtectedTheHitComesBackOnce() {
        protect(victim);
        protect(attacker);
        victim.m_6469_(new DamageSource(attacker), 5);
        // The attacker's own protection does not send the hit back again, so only the attacker
        // loses 5.
        assertEquals(20, victim.health);
        assertEquals(15, attacker.health);
    }

    @Test
    void harmfulEffectFromALivingSourceMovesToTheSource() {
        MobEffect poison = new MobEffect(MobEffectCategory.HARMFUL, 0) {};
        protect(victim);
        MobEffectInstance given = new MobEffectInstance(poison, 200, 2, true, false, true);
        victim.m_147207_(given, attacker);
        assertFalse(victim.m_21023_(poison));
        // The attacker must hold an instance equal to the one given, keeping its 200 ticks and
        // amplifier 2.
        assertEquals(given, attacker.effects.get(poison));
    }

    @Test
    void beneficialOrSourcelessEffectsStay() {
        MobEffect poison = new MobEffect(MobEffectCategory.HARMFUL, 0) {}, speed = new MobEffect(MobEffectCategory.BENEFICIAL, 0) {};
        protect(victim);
        victim.m_147207_(new MobEffectInstance(speed, 200), attacker);
        victim.m_7292_(new MobEffectInstance(poison, 200));
        assertTrue(victim.m_21023_(speed) && victim.m_21023_(poison));
        assertTrue(attacker.effects.isEmpty());
    }

    @Test
    void masterClericsSellThePotion() {
        MinecraftServer server = Host.server();
        // Offers are keyed by profession and then by level; level 5 for f_35589_ must hold exactly
        // one offer.
        var trades = server.trades.get(VillagerProfession.f_35589_).get(5);
        assertEquals(1, trades.size());
        MerchantOffer offer = trades.get(0).m_213663_(victim, RandomSource.create(0));
        assertSame(Items.f_42616_, offer.costA().item);
        // The price is 18 of item f_42616_; the offer allows 3 uses, gives 30 xp and has a 0.05
        // price multiplier.
        assertEquals(18, offer.costA().count);
        assertSame(ModPotions.KARATS_WILL.get(), PotionUtils.m_43579_(offer.result()));
        assertEquals(List.of(3, 30, 0.05f), List.of(offer.maxUses(), offer.xp(), offer.priceMultiplier()));
        // Two offers built from the same seed must not share a result stack.
        assertNotSame(offer.result(), trades.get(0).m_213663_(victim, RandomSource.create(0)).result());
        // Every other profession's level 5 list must be empty.
        server.trades.forEach((p, t) -> assertEquals(p == VillagerProfession.f_35589_, !t.get(5).isEmpty()));
    }
}
