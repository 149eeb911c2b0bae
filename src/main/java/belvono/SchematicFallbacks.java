/*
 * Keeps two nested lookup tables built once in the static block. For each structure, one maps a
 * modded block name to a vanilla block name, and a parallel one maps the same modded name to a
 * metadata number when one was given. Structure keys are the lower-cased schematic names, and both
 * getters lower-case their arguments before looking up. A null result from either getter means
 * nothing is registered for that structure and block.
 */
package belvono;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-structure replacements of modded block names with vanilla block names and optional meta.
 */
public class SchematicFallbacks {

    /**
     * The outer key is a structure name and the value is a map from modded name to vanilla name.
     * The maps are raw, so the getters cast on the way out.
     */
    private static final Map STRUCTURE_FALLBACKS = new HashMap();
    /**
     * Same shape, but the values are Integer metadata, present only for rows that were added with
     * a meta.
     */
    private static final Map STRUCTURE_FALLBACK_META = new HashMap();

    static {
        // The same modded name can differ per structure: railcraft:slab gets meta 0 for stampy but
        // 7 for ssundee.
        add("stampy", "railcraft:slab", "minecraft:stone_slab", 0);
        add("stampy", "malisisdoors:rustyladder", "minecraft:ladder");
        add("stampy", "railcraft:residual.heat", "minecraft:air");

        add("dantdm", "carpentersblocks:blockcarpentersladder", "minecraft:ladder");
        add("dantdm", "railcraft:residual.heat", "minecraft:air");
        add("dantdm", "railcraft:stair", "minecraft:stone_brick_stairs");
        add("dantdm", "railcraft:slab", "minecraft:stone_slab", 0);

        add("ssundee", "chisel:antiblock", "minecraft:quartz_block", 0);
        add("ssundee", "railcraft:slab", "minecraft:stone_slab", 7);
        add("ssundee", "railcraft:residual.heat", "minecraft:air");

        add("popularmmos", "malisisdoors:rustyladder", "minecraft:ladder");
        add("popularmmos", "chisel:marble_slab", "minecraft:stone_slab", 7);
        add("popularmmos", "chisel:marble_slab_top", "minecraft:stone_slab", 15);
        add("popularmmos", "chisel:marble_pillar", "minecraft:quartz_block", 2);
        add("popularmmos", "bibliocraft:biblioironlamp", "minecraft:torch", 5);
        add("popularmmos", "railcraft:slab", "minecraft:stone_slab", 0);
        add("popularmmos", "chisel:diorite", "minecraft:iron_block", 0);
        add("popularmmos", "securitycraft:reinforcedstone", "minecraft:stonebrick", 0);

        add("skydoesminecraft", "railcraft:slab", "minecraft:stone_slab", 7);
        add("skydoesminecraft", "securitycraft:reinforcedstone", "minecraft:stonebrick", 0);
        add("skydoesminecraft", "carpentersblocks:blockcarpentersladder", "minecraft:ladder");
        add("skydoesminecraft", "railcraft:residual.heat", "minecraft:air");
        add("skydoesminecraft", "chisel:limestone_slab", "minecraft:stone_slab", 0);

        add("theatlanticcraft", "railcraft:slab", "minecraft:stone_slab", 7);
        add("theatlanticcraft", "railcraft:residual.heat", "minecraft:air");
        add("theatlanticcraft", "chisel:antiblock", "minecraft:quartz_block", 2);

        add("tinyturtle", "railcraft:slab", "minecraft:stone_slab", 5);
        add("tinyturtle", "railcraft:stair", "minecraft:stone_brick_stairs");
        add("tinyturtle", "railcraft:brick.quarried", "minecraft:stonebrick", 0);
        add("tinyturtle", "railcraft:residual.heat", "minecraft:air");

        add("littlelizard", "chisel:uraniumblock", "minecraft:stained_hardened_clay", 13);
        add("littlelizard", "chisel:limestone_slab", "minecraft:stone_slab", 5);
        add("littlelizard", "chisel:limestone_slab_top", "minecraft:stone_slab", 5);
        add("littlelizard", "witchery:leapinglily", "minecraft:ladder");
        add("littlelizard", "chisel:limestone", "minecraft:stonebrick", 0);
        add("littlelizard", "bibliocraft:biblioironlamp", "minecraft:torch", 5);
        add("littlelizard", "railcraft:residual.heat", "minecraft:air");
    }

    /**
     * Passes -1, which add does not store as meta, so getVanillaFallbackMeta returns null for such
     * rows. For example, stampy's malisisdoors:rustyladder maps to minecraft:ladder with no meta.
     */
    private static void add(String structure, String from, String to) {
        add(structure, from, to, -1);
    }

    private static void add(String structure, String from, String to, int meta) {
        // An inner map is created on the first row for a structure, and a repeated from key
        // overwrites the earlier target.
        Map names = (Map) STRUCTURE_FALLBACKS.get(structure);
        if (names == null) {
            names = new HashMap();
            STRUCTURE_FALLBACKS.put(structure, names);
        }
        names.put(from, to);

        // A negative meta is never stored, so re-adding a name without meta leaves any earlier
        // meta in place.
        if (meta >= 0) {
            Map metas = (Map) STRUCTURE_FALLBACK_META.get(structure);
            if (metas == null) {
                metas = new HashMap();
                STRUCTURE_FALLBACK_META.put(structure, metas);
            }
            metas.put(from, meta);
        }
    }

    public static String getVanillaFallback(String structureName, String blockName) {
        Map fallbacks = getStructureMap(STRUCTURE_FALLBACKS, structureName, blockName);
        if (fallbacks == null) {
            return null;
        }
        // Keys are stored exactly as written, all lower-case here, so the block name is
        // lower-cased to match: ("SSundee", "Chisel:AntiBlock") gives minecraft:quartz_block.
        return (String) fallbacks.get(blockName.toLowerCase());
    }

    public static Integer getVanillaFallbackMeta(String structureName, String blockName) {
        Map metas = getStructureMap(STRUCTURE_FALLBACK_META, structureName, blockName);
        if (metas == null) {
            return null;
        }
        // Returns the boxed meta or null: ("PopularMMOs", "chisel:marble_slab_top") gives 15.
        return (Integer) metas.get(blockName.toLowerCase());
    }

    private static Map getStructureMap(Map root, String structureName, String blockName) {
        // A null structure or block name returns null instead of throwing from toLowerCase.
        if (structureName == null || blockName == null) {
            return null;
        }
        return (Map) root.get(structureName.toLowerCase());
    }
}
