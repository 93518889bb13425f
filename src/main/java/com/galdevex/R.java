package com.galdevex;

public final class R {

}
