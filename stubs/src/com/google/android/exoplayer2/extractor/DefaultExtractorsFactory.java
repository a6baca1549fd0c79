package com.google.android.exoplayer2.extractor;

/** Stand-in for the media player (ExoPlayer 2), which no registry here serves with the calls this code makes: the extractors factory handed to ExtractorMediaSource. */
public class DefaultExtractorsFactory {
}
