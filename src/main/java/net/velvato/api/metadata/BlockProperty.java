package net.velvato.api.metadata;

/**
 * The object that BlockMetaStorage keeps per block; callers extend it to carry their own data.
 */
public class BlockProperty {

}
