/*
 * Shared string names, grouped into nested static classes by area: component kinds, layout kinds,
 * HTML tag names and CSS display values, a JavaScript function name, validation function and
 * variable names, and asset registry names. The classes hold only constants and have no behaviour.
 * HTMLContainerRenderer reads the Html div, iframe, show and hide values to choose its tag name
 * and display style.
 */
package atg.webui.taglib.util;

public class Constants {

    public static String CLASS_VERSION =
            "$Id: //product/WebUI/version/11.2/src/taglibs/web-ui/classes/atg/webui/taglib/util/Constants.java#3 $$Change: 1174377 $";

    /**
     * Names of component kinds, held next to the componentType name.
     */
    public static class Component {

        public static final String COMPONENT_TYPE = "componentType";

        public static final String COMPONENT_LAYOUT = "layoutContainer";

        public static final String COMPONENT_LAYOUT_ROW = "layoutRow";

        public static final String COMPONENT_LAYOUT_COLUMN = "layoutColumn";

        public static final String COMPONENT_PANE = "pane";

        public static final String COMPONENT_CALENDAR = "calendar";
    }

    /**
     * Layout values are upper case, while the tag names in Html are lower case. LAYOUT_DIV is DIV
     * but HTML_DIV is div, so the two sets are not equal as strings.
     */
    public static class Layout {

        public static final String LAYOUT_TABLE = "TABLE";

        public static final String LAYOUT_TABLE_ROW = "TABLE_ROW";

        public static final String LAYOUT_TABLE_CELL = "TABLE_CELL";

        public static final String LAYOUT_DIV = "DIV";

        public static final String LAYOUT_SPAN = "SPAN";

        public static final String LAYOUT_IFRAME = "IFRAME";
    }

    /**
     * Lower case HTML element names and CSS values that are written straight into generated
     * markup.
     */
    public static class Html {

        public static final String HTML_TABLE = "table";

        public static final String HTML_TABLE_HEAD = "th";

        public static final String HTML_TABLE_ROW = "tr";

        public static final String HTML_TABLE_CELL = "td";

        public static final String HTML_DIV = "div";

        public static final String HTML_SPAN = "span";

        public static final String HTML_IFRAME = "iframe";

        public static final String HTML_FRAME = "frame";

        /**
         * These are CSS display values, not booleans. renderStart writes display:block for a
         * visible container and display:none for any other container.
         */
        public static final String HTML_SHOW = "block";

        public static final String HTML_HIDE = "none";

        /**
         * A single underscore, held as the separator for HTML element IDs.
         */
        public static final String HTML_ID_DELIMITER = "_";
    }

    public static class JavaScript {

        /**
         * The script function name is held only as text; nothing shown here calls it.
         */
        public static final String JAVASCRIPT_GET_ELEMENT_FUNCTION = "atgCommon_findElementById";
    }

    /**
     * Validation mixes script function names that begin with atgValidation_ with names of script
     * variables and objects. It also holds a resource bundle name and a message key name.
     */
    public static class Validation {

        public static final String VALIDATION_PAGE_FUNCTION_NAME = "validatePage";

        public static final String VALIDATION_INPUT_VALUE = "inputValue";

        public static final String VALIDATION_RESULT_VARIABLE_NAME = "validationResult";
        
        public static final String VALIDATION_SUCCESS_VARIABLE_NAME = "isSuccess";

        public static final String VALIDATION_INPUT_OBJECT_NAME = "validationInputObject";

        public static final String VALIDATION_I18N_OBJECT_NAME = "validationCode";

        public static final String VALIDATION_TEST_FUNCTION_NAME = "atgValidation_testValidationResult";

        public static final String VALIDATION_INIT_FUNCTION_NAME = "atgValidation_initValidationObjects";

        public static final String VALIDATION_REQUIRED_FIELD_FUNCTION_NAME = "atgValidation_validateRequiredField";

        public static final String VALIDATION_SPECIAL_CHAR_FUNCTION_NAME = "atgValidation_validateNoSpecialCharacters";
        
        public static final String VALIDATION_ALPHA_FUNCTION_NAME = "atgValidation_validateAlphaCharacters";

        public static final String VALIDATION_ALPHA_NUM_FUNCTION_NAME = "atgValidation_validateAlphaNumericCharacters";
        
        public static final String VALIDATION_NUM_FUNCTION_NAME = "atgValidation_validateNumericCharacters";

        public static final String VALIDATION_CHAR_LENGTH_FUNCTION_NAME = "atgValidation_validateMinMaxLength";

        public static final String VALIDATION_NUM_RANGE_FUNCTION_NAME = "atgValidation_validateNumericRange";

        public static final String VALIDATION_EMAIL_FUNCTION_NAME = "atgValidation_validateEmailAddress";
        
        public static final String VALIDATION_URL_FUNCTION_NAME = "atgValidation_validateURL";
        
        public static final String VALIDATION_DATE_FUNCTION_NAME = "atgValidation_validateDate";

        /**
         * The bundle base name is in dotted form under atg.web.taglib, not under this
         * atg.webui.taglib package.
         */
        public static final String USER_MESSAGES_RESOURCE_BUNDLE_NAME = "atg.web.taglib.ui.validation.UserResources";

        public static final String USER_MESSAGES_KEY_NAMES = "KEY_NAMES";

    }

    /**
     * Asset registry entries are plain name strings. The entries for foldersSelectable, showRoot
     * and foldersOnly are names too, not flag values.
     */
    public static class AssetRegistry {

        public static final String ASSET_REGISTRY_NAME = "registry";

        public static final String ASSET_REGISTRY_MANAGER_PATH = "registryManagerPath";

        public static final String ASSET_REGISTRY_PRESELECT_PROPERTY = "selectProperty";

        public static final String ASSET_REGISTRY_PRESELECT_VALUE = "selectValue";

        public static final String ASSET_REGISTRY_ON_ASSET_SELECT = "onSelect";

        public static final String ASSET_REGISTRY_ASSET_PROPERTIES = "assetProperties";

        public static final String ASSET_REGISTRY_NUCLEUS_PROPERTIES = "nucleusProperties";

        public static final String ASSET_REGISTRY_FILTER = "assetRegistryFilter";

        public static final String ASSET_REGISTRY_ALLOW_FOLDER_SELECTION = "foldersSelectable";

        public static final String ASSET_REGISTRY_ON_FOLDER_SELECT = "onFolderSelect";

        public static final String ASSET_REGISTRY_SHOW_ROOT = "showRoot";

        public static final String ASSET_REGISTRY_SHOW_FOLDERS_ONLY = "foldersOnly";
    }
}
