/*
 * Supplies progressive media extractors that all share one ExtractorsFactory. The constructor
 * takes a DefaultExtractorsFactory. Each createProgressiveMediaExtractor call wraps that same
 * factory in a new BundledExtractorsAdapter, so the factory is shared while the adapters are not.
 */
package app.media.source;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.BundledExtractorsAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;

public final class ProgressiveExtractorFactory implements ProgressiveMediaExtractor.Factory {
    public final ExtractorsFactory extractorsFactory;

    public ProgressiveExtractorFactory(DefaultExtractorsFactory defaultExtractorsFactory) {
        this.extractorsFactory = defaultExtractorsFactory;
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor() {
        return new BundledExtractorsAdapter(extractorsFactory);
    }
}
