package com.oppo.speechassist;

/**
 * Type byte 0x0c. Inflate these with MenuInflater.inflate inside onCreateOptionsMenu.
 */
public final class R$menu {

  public static final int about_menu=0x7f0c0000;

  public static final int main_menu=0x7f0c0001;

  public static final int setup_menu=0x7f0c0002;
}
