// Stand-in for the host framework's marker of in-process services.
package com.qualator.framework.service;

public interface ILocalService {
}
