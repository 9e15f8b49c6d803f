package com.weldetra.android.prime.community.di;

/**
 * Has no members; its factories (CommunityModulePartial_*Factory) hold the provide logic.
 */
public class CommunityModulePartial {
}
