package com.galdevex;

/**
 * Animation resource ids, all with type byte 0x04. They are references, not animations:
 * activity_avia_in is 0x7f040000, entry 0 of this type.
 */
public final class R$anim {
    public static final int activity_avia_in = 0x7f040000;
    public static final int activity_hotel_in = 0x7f040001;
    public static final int activity_out = 0x7f040002;
}
