/**
 * Working replacement for the document picker library's screen: the same list as the image
 * picker's, over documents, returned under "SELECTED_DOCS".
 */
package filepicker;

import java.util.Arrays;
import java.util.List;

import picker.PickerActivity;

public class DocumentPickerActivity extends PickerActivity {
    private static final List<String> DOCUMENTS = Arrays.asList("pdf", "doc", "ppt", "xls", "txt");

    @Override
    protected boolean accepts(String extension) {
        return DOCUMENTS.contains(extension);
    }

    @Override
    protected String resultKey() {
        return "SELECTED_DOCS";
    }
}
