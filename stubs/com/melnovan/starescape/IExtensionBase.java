package com.melnovan.starescape;

/**
 * Stand-in for the GameMaker runner's base interface of extensions. Nothing here calls a member
 * of it.
 */
public interface IExtensionBase {
}
