/*
 * Preparation hook; URLSourceLoader implements it to build a video media source.
 */
package net.sydalor.sdk.ntvadtype.video;

interface AdPreparationInterface
{
    void prepare();
}
