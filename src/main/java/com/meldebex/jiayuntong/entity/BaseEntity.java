/*
 * Empty Serializable base, so every entity subclass can be serialized, for example into intent
 * extras or ACache.
 */
package com.meldebex.jiayuntong.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {
}
