/*
 * Plain data holder with public fields that pairs a work item, a user and time-node names.
 */
package cn.lanrolin.util.test.module.check.common.domain;

import java.util.List;

public class AddAssignJob {
    public Long analyzeWorkId;
    public String analyzeWorkName;
    public Long userId;
    public String username;
    public List<String> analyzeTimeNodeNameList;
}
