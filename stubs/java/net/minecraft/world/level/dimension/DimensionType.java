// Stand-in for Minecraft's DimensionType (the build range of a dimension; written as its registry id).
package net.minecraft.world.level.dimension;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFixedCodec;

public record DimensionType(int minY, int height) {
    /**
     * Only a registry id is read here; Minecraft also reads an inline type.
     */
    public static final Codec<Holder<DimensionType>> CODEC = RegistryFixedCodec.create(Registries.DIMENSION_TYPE);
}
