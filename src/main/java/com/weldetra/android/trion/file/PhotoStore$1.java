package com.weldetra.android.trion.file;

import com.google.common.base.Supplier;

/**
 * Declares no members, so a concrete subclass must provide get().
 */
abstract class PhotoStore$1 implements Supplier<DiskLruCache>
{
    
}
