package com.galdevex;

/**
 * No attribute resources are declared, so the class has no fields.
 */
public final class R$attr {
}
