package unnamed;

import cynetro.attendanceapp.school.service.AttendanceService;

/**
 * The upload's answer for the service: shown through a {@link PayloadHolder} of this kind, which
 * then stops the service.
 */
public final class ServiceCallback implements ScreenHandler {
    public final int kind;
    public final AttendanceService service;

    public ServiceCallback(int kind, AttendanceService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void onResult(String value, boolean success) {
        ServiceResultCallback result = new PayloadHolder(kind, service);
        if (success) {
            result.showResultToast(value);
        } else {
            result.showError(value);
        }
    }

    @Override
    public void onError(Exception error) {
        new PayloadHolder(kind, service).showError(String.valueOf(error.getMessage()));
    }
}
