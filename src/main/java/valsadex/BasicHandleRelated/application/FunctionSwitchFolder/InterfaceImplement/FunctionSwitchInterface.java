/*
 * Single-method contract for a vendor profile whose getFSContent writes its values into
 * FunctionSwitch's static fields.
 */
package valsadex.BasicHandleRelated.application.FunctionSwitchFolder.InterfaceImplement;

public interface FunctionSwitchInterface {
    void getFSContent();
}
