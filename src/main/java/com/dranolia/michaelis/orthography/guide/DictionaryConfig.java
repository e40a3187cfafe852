package com.dranolia.michaelis.orthography.guide;

import com.dranolia.michaelis.android.Category;
import com.dranolia.michaelis.android.Entry;
import com.dranolia.michaelis.DictionaryInfo;
import com.dranolia.michaelis.DictionaryFlags;

public class DictionaryConfig extends com.dranolia.michaelis.android.DictionaryConfig {
    @Override
    protected final DictionaryInfo createInfo() {
        return new DictionaryInfo(this, "");
    }

    @Override
    protected final DictionaryFlags[] getSections() {
        // Returns a zero-length array rather than null, so code looping over the sections finds
        // none.
        return new DictionaryFlags[0];
    }

    @Override
    protected final String fetchCopyrightYear() {
        return "2013";
    }

    @Override
    public final Category fetchHelpIndex() {
        // Only the final entry passes true as a third argument; the other five use the
        // two-argument constructor.
        return new Category("Índice", new Entry[]{new Entry("Sobre", "help/common/GPNO_Creditos.html"), new Entry("Mudanças no alfabeto", "help/common/GPNO_Alfabeto.html"), new Entry("Trema", "help/common/GPNO_Trema.html"), new Entry("Regras de acentuação", "help/common/GPNO_Acentuacao.html"), new Entry("Uso do hífen", "help/common/GPNO_Hifen.html"), new Entry("Sobre o aplicativo", "help/common/MichaelisAppAbout.html", true)});
    }
}
