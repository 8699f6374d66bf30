/*
 * Holder with public fields that names a project and carries before and after string arrays.
 */
package cn.lanrolin.util.test.module.check.common.domain;

public class TargetValueModifyApplyRequest {
    public String projectName;
    public String[] beforeValue;
    public String[] afterValue;
}
